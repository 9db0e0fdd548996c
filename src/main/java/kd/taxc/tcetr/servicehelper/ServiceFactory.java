/*
 * Resolves a service short name to a fully qualified class name from a fixed table filled once at
 * class load, and returns the container's singleton instance for that class. Unknown names fail at
 * once with a localized error.
 */
package kd.taxc.tcetr.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * @description 解耦，服务工厂
 */

public class ServiceFactory {

    private static Log logger = LogFactory.getLog(ServiceFactory.class);

    /**
     * Maps short service names to class names; entries are only added in the static block below.
     */
    private static Map<String, String> serviceMap = new ConcurrentHashMap<>();

    // 需要延迟加载的service写动态加载
    static {
        // 升级脚本
        serviceMap.put("ScqyMdtsDraftUpdateService", "kd.taxc.tcetr.mservice.upgradeservice.ScqyMdtsDraftUpdateService");
        serviceMap.put("TcetrWmqyDeclareDetailUpdateService","kd.taxc.tcetr.mservice.upgradeservice.TcetrWmqyDeclareDetailUpdateService");
        serviceMap.put("TcetrDeclarePermItemUpgradeService", "kd.taxc.tcetr.mservice.upgradeservice.TcetrDeclarePermItemUpgradeService");
        serviceMap.put("ScqyYwdyUpdateService", "kd.taxc.tcetr.mservice.upgradeservice.ScqyYwdyUpdateService");
    }

    public ServiceFactory() {
    }

    /**
     * A name missing from the map throws a RuntimeException whose message includes the name, the
     * cluster name and the app name. A found name is passed to TypesContainer, which returns the
     * singleton held for that class, registering it if needed.
     */
    public static Object getService(String serviceName) {
        String className = serviceMap.get(serviceName);
        if (className == null) {
            String appName = Instance.getAppName();
            String clusterName = Instance.getClusterName();
            throw new RuntimeException(String.format(ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到",
                "ServiceFactory_0", "taxc-tcetr-mservice"), serviceName, clusterName, appName));
        } else {
            return TypesContainer.getOrRegisterSingletonInstance(className);
        }
    }
}
