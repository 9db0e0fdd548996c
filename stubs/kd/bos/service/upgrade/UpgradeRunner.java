// Stand-in for the platform's upgrade step: runs the named service, prints the result.
package kd.bos.service.upgrade;

import kd.taxc.tcetr.servicehelper.ServiceFactory;

public class UpgradeRunner {

    public static void main(String[] args) {
        UpgradeResult result = ((IUpgradeService) ServiceFactory.getService(args[0]))
            .beforeExecuteSqlWithResult(null, null, null, null);
        System.out.println("success: " + result.isSuccess() + "\nlog: " + result.getLog()
            + "\nerrorInfo: " + result.getErrorInfo());
    }
}
