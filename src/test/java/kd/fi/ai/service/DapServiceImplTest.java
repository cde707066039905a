package kd.fi.ai.service;

import static java.util.Arrays.asList;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import java.util.*;

import kd.fi.v2.fah.event.EventGenerateParam;
import org.junit.Test;

public class DapServiceImplTest {

    private static final String AR = "ar_finarbill";
    private final Set<Long> bills = new HashSet<>(asList(1L, 2L));
    private final DapServiceImpl svc = new DapServiceImpl(new HashMap<Long, String[]>() {{
        put(1L, new String[] {AR, "AR-1"});
        put(2L, new String[] {AR, "AR-2"});
    }});

    private Long merge() {
        assertTrue(svc.generateMergeVoucher(bills));
        return svc.getVoucherInfofromBill(AR, bills).get(2L).iterator().next();
    }

    @Test
    public void buildsAndQueriesVouchersAndDataModels() {
        Long v = merge();
        assertTrue(svc.getCanBuildVoucherBillNames().contains(AR));
        assertEquals(singletonMap(AR, bills), svc.getSourceBillInfoByVchId(v));
        assertEquals("AR-2", svc.getBillToVchReDtoByBillTypeAndIds(AR, singleton(v)).billToNumber.get(2L));
        assertTrue(svc.getBillToVchReDtoByBillTypeVchIDSet("xx", singleton(v)).billToVch.isEmpty());
        assertFalse(svc.generateVoucher(new HashSet<>(asList(1L, 9L))));
        assertEquals(2, svc.getVoucherInfofromBill(AR, bills).get(1L).size());
        assertEquals("ar_finarbill_ext", svc.getDataModelByNumber(AR));
        assertFalse(svc.isNewDataModel("xx"));
    }

    @Test
    public void movesAndDeletesTrackerRowsOfATemplate() {
        svc.updateBizVchAndTrackerByVchId(singletonList(new Object[] {50L, merge()}));
        svc.deleteDapTrackerAndBizVch(1002L, singleton(50L));
        assertEquals(2, svc.getBillToVchRelationDtoByVchIDSet(singleton(50L)).billToVch.size());
        svc.deleteDapTrackerAndBizVch(1001L, singleton(50L));
        assertTrue(svc.getSourceBillInfoByVchIdSet(singleton(50L)).isEmpty());
    }

    @Test
    public void deletesVoucherOnlyAfterGlIsReversed() {
        Long v = merge();
        assertEquals(1, svc.generateXLAData(AR, 1001L, bills).size());
        assertEquals(1, svc.generateXLAData(asList(v, 7L)).size());
        assertEquals("voucher 7 not found for " + AR + "\n", svc.buildXLAAndGL(AR, asList(v, 7L), "S"));
        assertNotEquals("", svc.deleteVoucher(AR, bills, "S"));
        assertEquals("voucher 7 has no GL voucher under S\n", svc.reverseGLAndAcctJE(AR, asList(v, 7L), "S"));
        assertEquals("", svc.deleteVoucher(AR, bills, "S"));
        assertTrue(svc.getSourceBillInfoByVchId(v).isEmpty());
    }

    @Test
    public void dispatchesRulesOnlyWithRulesAndSources() {
        List<EventGenerateParam> params = new ArrayList<>();
        svc.dispatchSchemeEvtRules(AR, bills, null, params::add);
        svc.dispatchSchemeEvtRules("xx", bills, null, params::add);
        svc.dispatchSchemeEvtRules(AR, emptyList(), null, params::add);
        assertEquals("EVT-AR-02", params.get(1).ruleNumber);
        assertEquals(2, params.size());
    }
}
