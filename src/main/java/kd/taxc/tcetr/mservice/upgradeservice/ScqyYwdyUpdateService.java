/*
 * Backfills the business-type base-data ID on export detail rows by matching each row's
 * business-type code against the reference code table. doUpgrade first loads a code-to-ID map from
 * the basedata route, then streams the still-unset detail rows from the taxc route and writes IDs
 * back in batches. beforeExecuteSqlWithResult wraps doUpgrade and reports its count or stack trace
 * in an UpgradeResult instead of throwing.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.util.ExceptionUtils;
import kd.taxc.bdtaxr.common.util.EmptyCheckUtils;

/**
 * @description 升级出口明细的业务类型基础资料字段：按业务类型编码回填基础资料ID
 */

public class ScqyYwdyUpdateService implements IUpgradeService {

    /**
     * Picks only rows whose base ID is still 0 and whose code is neither null nor a single space,
     * so rows already filled are skipped on a rerun.
     */
    private final static String RANGE_SELECT_SQL = "select fid,fbusinesstype,fbusinesstypebase " +
        " from t_tcetr_etrsc_out_detail" +
        " where fbusinesstypebase  = 0" +
        " and (fbusinesstype is not null and fbusinesstype != ' ');";

    private final static String REFERENCE_SELECT_SQL =
        "select fid,fnumber" +
            " from t_bastax_biztypecode" +
            " where fid >0;";

    private final static String UPDATE_SQL =
        "update t_tcetr_etrsc_out_detail" +
            " set fbusinesstypebase=?" +
            " where fid=?;";

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        // Any exception, including a failed batch, is caught here, so the caller sees success
        // false rather than an exception.
        try {
            int count = doUpgrade();
            result.setLog("update success,count:" + count);
            result.setSuccess(true);
        } catch (Exception e) {
            result.setLog("update fail");
            result.setErrorInfo(ExceptionUtils.getExceptionStackTraceMessage(e));
            result.setSuccess(false);
        }
        return result;
    }

    /**
     * 预置升级数据
     */
    public int doUpgrade() {
        // 构建参照数据集合
        HashMap<String, Object> idByNumber = new HashMap<>(16);
        // If two reference rows share a code, the later row read overwrites the earlier one in the
        // map.
        try (DataSet dataSet = DB.queryDataSet(this.getClass().getName(),
            DBRoute.of("basedata"), REFERENCE_SELECT_SQL)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                Object pkid = row.get("fid");
                String fnumber = (String) row.get("fnumber");
                if (EmptyCheckUtils.isNotEmpty(fnumber)) {
                    idByNumber.put(fnumber, pkid);
                }
            }
        }

        // 更新数据
        int totalCount = 0;
        // With no usable reference codes nothing is queried or updated and 0 is returned.
        if (idByNumber.size() > 0) {
            List<Object[]> paramList = new ArrayList<>(getBatchSize());
            try (DataSet dataSet = DB.queryDataSet(this.getClass().getName(),
                DBRoute.of("taxc"), RANGE_SELECT_SQL)) {
                while (dataSet.hasNext()) {
                    Row row = dataSet.next();
                    Object pkid = row.get("fid");
                    String fbusinesstype = (String) row.get("fbusinesstype");
                    // A code with no match is written as 0L, so that row still matches the
                    // selection and is picked up again on the next run.
                    Object fbusinesstypebase = idByNumber.getOrDefault(fbusinesstype, 0L);
                    paramList.add(new Object[]{fbusinesstypebase, pkid});
                    // Flushes every 2000 rows; for example, 4500 selected rows give two full
                    // batches here and a final batch of 500 below, for a total of 4500.
                    if (paramList.size() == getBatchSize()) {
                        DB.executeBatch(DBRoute.of("taxc"), UPDATE_SQL, paramList);
                        paramList.clear();
                        totalCount += getBatchSize();
                    }
                }
            }

            if (paramList.size() > 0) {
                DB.executeBatch(DBRoute.of("taxc"), UPDATE_SQL, paramList);
                // The total counts every row written, including those set to 0 for an unmatched
                // code.
                totalCount += paramList.size();
            }
        }
        return totalCount;
    }


    private int getBatchSize() {
        return 2000;
    }
}
