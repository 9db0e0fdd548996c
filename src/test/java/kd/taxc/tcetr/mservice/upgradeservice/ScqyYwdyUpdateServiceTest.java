/*
 * Runs the upgrade service named ScqyYwdyUpdateService on a fresh in-memory H2 database and checks
 * that it copies ids from t_bastax_biztypecode into fbusinesstypebase of t_tcetr_etrsc_out_detail
 * by matching code. Each test seeds both tables through the stub DB, calls the service, then
 * checks its log and the stored values.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.tcetr.servicehelper.ServiceFactory;

class ScqyYwdyUpdateServiceTest {

    @BeforeEach
    void newDatabase() {
        // A unique name per test gives fresh tables from schema.sql; DB_CLOSE_DELAY=-1 keeps the
        // data alive between the stub DB's per-call connections.
        System.setProperty("db.url", "jdbc:h2:mem:" + System.nanoTime()
            + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
    }

    private static UpgradeResult upgrade() {
        return ((IUpgradeService) ServiceFactory.getService("ScqyYwdyUpdateService"))
            .beforeExecuteSqlWithResult(null, null, null, null);
    }

    /**
     * The values go in as a one-element batch, so they bind to the ? placeholders in order.
     */
    private static void insert(String sql, Object... values) {
        DB.executeBatch(DBRoute.of("taxc"), "insert into " + sql, Collections.singletonList(values));
    }

    private static Object value(String select) {
        // The caller's select must give one column aliased v; the stub row finds H2's upper-case V
        // label because its lookup ignores case.
        try (DataSet dataSet = DB.queryDataSet("test", DBRoute.of("taxc"), select + " v from t_tcetr_etrsc_out_detail")) {
            return dataSet.next().get("v");
        }
    }

    @Test
    void fillsIdsByCodeAndRerunTakesOnlyRowsStillAtZero() {
        insert("t_bastax_biztypecode values (?, ?), (?, ?)", 1L, "A", 2L, "B");
        // The test expects rows 10, 11 and 12 (non-blank code, value 0) to be counted, though the
        // unknown X leaves 12 at 0; blank, null and 99 are skipped, so a rerun counts only 12.
        insert("t_tcetr_etrsc_out_detail values (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?)",
            10L, "A", 0L, 11L, "B", 0L, 12L, "X", 0L, 13L, " ", 0L, 14L, null, 0L, 15L, "A", 99L);

        UpgradeResult result = upgrade();

        assertTrue(result.isSuccess());
        assertEquals("update success,count:3", result.getLog());
        assertEquals("10=1,11=2,12=0,13=0,14=0,15=99",
            value("select listagg(fid || '=' || fbusinesstypebase, ',') within group (order by fid)"));
        assertEquals("update success,count:1", upgrade().getLog());
    }

    @Test
    void updatesEveryRowAcrossBatches() {
        insert("t_bastax_biztypecode values (?, ?)", 7L, "A");
        // H2's system_range yields fids 1 to 4500, all with code A and value 0; min equal to 7
        // shows that none was left at 0.
        insert("t_tcetr_etrsc_out_detail select x, ?, ? from system_range(?, ?)", "A", 0L, 1, 4500);

        assertEquals("update success,count:4500", upgrade().getLog());
        assertEquals(7L, value("select min(fbusinesstypebase)"));
    }

    @Test
    void withOnlyBlankReferenceCodesNothingIsUpdated() {
        // The detail row with code A at 0 is still expected to be left alone when the only
        // reference code is blank.
        insert("t_bastax_biztypecode values (?, ?)", 3L, " ");
        insert("t_tcetr_etrsc_out_detail values (?, ?, ?)", 10L, "A", 0L);

        assertEquals("update success,count:0", upgrade().getLog());
    }

    @Test
    void missingTableReportsFailure() {
        // Replaces the per-test URL with a database opened without the schema script, so the
        // reference table is missing.
        System.setProperty("db.url", "jdbc:h2:mem:empty");

        UpgradeResult result = upgrade();

        assertFalse(result.isSuccess());
        assertEquals("update fail", result.getLog());
        assertTrue(result.getErrorInfo().contains("T_BASTAX_BIZTYPECODE"));
    }
}
