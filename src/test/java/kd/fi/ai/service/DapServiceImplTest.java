/*
 * Checks the service on a fresh instance per test, so seq starts at 0 and merge() returns voucher
 * 1. The assertions expect the "ai" bundle to give ar_finarbill template 1001, data model
 * ar_finarbill_ext and exactly two rules.
 */
package kd.fi.ai.service;

import static org.junit.Assert.*;

import java.util.*;

import kd.fi.v2.fah.event.EventGenerateParam;
import org.junit.Test;

public class DapServiceImplTest {

    private static final String AR = "ar_finarbill";
    private final Set<Long> bills = Set.of(1L, 2L);
    private final DapServiceImpl svc = new DapServiceImpl(Map.of(1L, new String[] {AR, "AR-1"}, 2L, new String[] {AR, "AR-2"}));

    /**
     * Both bills share the merged voucher, so reading bill 2's set is enough.
     */
    private Long merge() {
        assertTrue(svc.generateMergeVoucher(bills));
        return svc.getVoucherInfofromBill(AR, bills).get(2L).iterator().next();
    }

    @Test
    public void buildsAndQueriesVouchersAndDataModels() {
        Set<Long> v = Set.of(merge());
        assertTrue(svc.getCanBuildVoucherBillNames().contains(AR));
        assertEquals(Map.of(AR, bills), svc.getSourceBillInfoByVchIdSet(v));
        assertEquals("AR-2", svc.getBillToVchReDtoByBillTypeAndIds(AR, v).billToNumber.get(2L));
        assertTrue(svc.getVoucherInfofromBill("xx", bills).isEmpty());
        // Bill 9 is unknown, so the result is false, yet bill 1 still gets voucher 2, which the
        // next assertion counts.
        assertFalse(svc.generateVoucher(Set.of(1L, 9L)));
        assertEquals(2, svc.getVoucherInfofromBill(AR, bills).get(1L).size());
        assertEquals("ar_finarbill_ext", svc.getDataModelByNumber(AR));
        assertFalse(svc.isNewDataModel("xx"));
    }

    @Test
    public void movesAndDeletesTrackerRowsOfATemplate() {
        svc.updateBizVchAndTrackerByVchId(List.<Object[]>of(new Object[] {50L, merge()}));
        // Template 1002 matches no row, so both rows survive under voucher 50.
        svc.deleteDapTrackerAndBizVch(1002L, Set.of(50L));
        assertEquals(2, svc.getBillToVchRelationDtoByVchIDSet(Set.of(50L)).billToVch.size());
        svc.deleteDapTrackerAndBizVch(1001L, Set.of(50L));
        assertTrue(svc.getSourceBillInfoByVchId(50L).isEmpty());
    }

    @Test
    public void deletesVoucherOnlyAfterGlIsReversed() {
        Long v = merge();
        List<Long> ids = List.of(v, 7L);
        // The merged voucher yields one XLA ID; in the next call voucher 7 is skipped for having
        // no rows.
        assertEquals(1, svc.generateXLAData(AR, 1001L, bills).size());
        assertEquals(1, svc.generateXLAData(ids).size());
        assertEquals("voucher 7 not found for " + AR + "\n", svc.buildXLAAndGL(AR, ids, "S"));
        // Refused while voucher 1 is in GL under S; after the reversal below the same call returns
        // an empty string.
        assertNotEquals("", svc.deleteVoucher(AR, bills, "S"));
        assertEquals("voucher 7 has no GL voucher under S\n", svc.reverseGLAndAcctJE(AR, ids, "S"));
        assertEquals("", svc.deleteVoucher(AR, bills, "S"));
        assertTrue(svc.getSourceBillInfoByVchId(v).isEmpty());
    }

    @Test
    public void dispatchesRulesOnlyWithRulesAndSources() {
        List<EventGenerateParam> params = new ArrayList<>();
        svc.dispatchSchemeEvtRules(AR, bills, null, params::add);
        svc.dispatchSchemeEvtRules("xx", bills, null, params::add);
        svc.dispatchSchemeEvtRules(AR, List.of(), null, params::add);
        // Only the first call adds params, so index 1 holds the second ar_finarbill rule.
        assertEquals("EVT-AR-02", params.get(1).ruleNumber);
        assertEquals(2, params.size());
    }
}
