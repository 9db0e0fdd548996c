/*
 * Checks that an unknown service name makes ServiceFactory throw a message naming the service,
 * cluster and app, which the stub Instance reads from the system properties set here.
 */
package kd.taxc.tcetr.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ServiceFactoryTest {

    @Test
    void unknownNameNamesServiceClusterAndApp() {
        System.setProperty("clusterName", "cluster1");
        System.setProperty("appName", "tcetr");

        RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));

        assertEquals("NoSuchService对应的服务实现在cluster1: tcetr未找到", e.getMessage());
    }
}
