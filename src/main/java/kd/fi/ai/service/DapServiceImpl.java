/*
 * Keeps bill-to-voucher tracker rows, XLA entries and GL postings in memory, driven by settings in
 * the "ai" resource bundle. Building a voucher needs a "tpl.<bill type>" setting and appends a
 * tracker row. Queries, moves and deletions then work on those rows through rows(). The XLA, GL
 * and delete calls sort vouchers with run(), acting on those that pass and reporting the others.
 * One counter, seq, hands out voucher IDs, merge IDs and XLA IDs, so each value it gives is new
 * within an instance.
 */
package kd.fi.ai.service;

import static java.util.stream.Collectors.*;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;

import kd.bos.ext.fi.ai.v2.fah.dto.BillToVchRelationDto;
import kd.fi.v2.fah.event.EventGenerateParam;
import kd.fi.v2.fah.job.IFahJobContext;

/** The voucher services over DAP data held in memory. */
public class DapServiceImpl implements IBuildVoucherService, DapQueryDataService, DapDelUpdDataService,
        ExtDataModelService, IBuildXLADataService, IBuildXLAAndGLService, IReverseGLAndAcctJEService,
        IDeleteVoucherService, IMatchEventRuleService {

    /**
     * getBundle throws MissingResourceException when no "ai" bundle is found, so construction
     * itself fails.
     */
    private final ResourceBundle settings = ResourceBundle.getBundle("ai");
    /**
     * Bill ID → {bill type, bill number}; index 0 picks the template setting and the row's type,
     * index 1 fills billToNumber.
     */
    private final Map<Long, String[]> bills;
    /** Tracker rows: {bill type, bill ID, voucher ID, template ID} */
    private final List<Object[]> tracker = new ArrayList<>();
    /** XLA ID → voucher ID */
    private final Map<Long, Long> xla = new HashMap<>();
    /** voucher ID → GL scheme number */
    private final Map<Long, String> gl = new HashMap<>();
    private long seq;

    public DapServiceImpl(Map<Long, String[]> bills) {
        this.bills = bills;
    }

    public boolean generateVoucher(Set<Long> billIds) {
        return build(billIds, null);
    }

    public boolean generateMergeVoucher(Set<Long> billIds) {
        // One ID is drawn before the loop and shared by every bill, so bills {1, 2} on a fresh
        // instance both get voucher 1; the ID is used up even if no bill builds.
        return build(billIds, ++seq);
    }

    /**
     * Returns false if any bill is unknown or its type has no template setting, but still adds
     * rows for the other bills; an empty set gives true. Building a bill again adds a further row
     * beside the old one.
     */
    private boolean build(Set<Long> billIds, Long merged) {
        boolean ok = true;
        for (Long id : billIds) {
            String[] bill = bills.get(id);
            String tpl = bill == null ? null : setting("tpl." + bill[0]);
            ok &= tpl != null;
            if (tpl != null) {
                // Long.valueOf throws NumberFormatException when the template setting is not a
                // whole number.
                tracker.add(new Object[] {bill[0], id, merged == null ? ++seq : merged, Long.valueOf(tpl)});
            }
        }
        return ok;
    }

    public Set<String> getCanBuildVoucherBillNames() {
        // keySet also holds keys of parent bundles; "tpl.ar_finarbill" yields "ar_finarbill".
        return settings.keySet().stream().filter(k -> k.startsWith("tpl.")).map(k -> k.substring(4)).collect(toSet());
    }

    public Map<Long, Set<Long>> getVoucherInfofromBill(String vouchertype, Collection<Long> billIds) {
        // Bills with no row of that type are absent rather than mapped to an empty set; a bill
        // built twice maps to two voucher IDs.
        return rows(vouchertype, r -> billIds.contains(r[1])).collect(groupingBy(r -> (Long) r[1], mapping(r -> (Long) r[2], toSet())));
    }

    public Map<String, Set<Long>> getSourceBillInfoByVchId(Long vchId) {
        return getSourceBillInfoByVchIdSet(Collections.singleton(vchId));
    }

    public Map<String, Set<Long>> getSourceBillInfoByVchIdSet(Collection<Long> vchIds) {
        return rows(null, r -> vchIds.contains(r[2])).collect(groupingBy(r -> (String) r[0], mapping(r -> (Long) r[1], toSet())));
    }

    public BillToVchRelationDto getBillToVchRelationDtoByVchIDSet(Collection<Long> vchIds) {
        return getBillToVchReDtoByBillTypeVchIDSet(null, vchIds);
    }

    public BillToVchRelationDto getBillToVchReDtoByBillTypeVchIDSet(String voucherType, Collection<Long> vchIds) {
        BillToVchRelationDto dto = new BillToVchRelationDto();
        // If a bill has several matching rows, the last one in tracker order wins in billToVch.
        rows(voucherType, r -> vchIds.contains(r[2])).forEach(r -> {
            dto.billToVch.put((Long) r[1], (Long) r[2]);
            // Needs every tracked bill ID to be a key of bills, since bills.get would return null
            // here.
            dto.billToNumber.put((Long) r[1], bills.get(r[1])[1]);
        });
        return dto;
    }

    public BillToVchRelationDto getBillToVchReDtoByBillTypeAndIds(String voucherType, Collection<Long> Ids) {
        return getBillToVchReDtoByBillTypeVchIDSet(voucherType, Ids);
    }

    public void deleteDapTrackerAndBizVch(Long templateId, Collection<Long> vchIds) {
        // Both conditions must hold: rows of another template keep their voucher even when its ID
        // is listed.
        tracker.removeIf(r -> r[3].equals(templateId) && vchIds.contains(r[2]));
    }

    public void updateBizVchAndTrackerByVchId(List<Object[]> updateParamList) {
        // Each param is {new voucher ID, old voucher ID}, applied in list order, so {5, 3} then
        // {7, 5} moves voucher 3's rows on to 7. Only tracker rows change; xla and gl keep their
        // keys.
        updateParamList.forEach(param -> rows(null, r -> r[2].equals(param[1])).forEach(r -> r[2] = param[0]));
    }

    public String getDataModelByNumber(String key) {
        return setting("model." + key);
    }

    public Boolean isNewDataModel(String key) {
        return getDataModelByNumber(key) != null;
    }

    public Collection<Long> generateXLAData(String voucherType, Long tplId, Set<Long> billIds) {
        // Collecting to a set gives a voucher shared by two bills one XLA ID, not two.
        return generateXLAData(rows(voucherType, r -> r[3].equals(tplId) && billIds.contains(r[1]))
                .map(r -> (Long) r[2]).collect(toSet()));
    }

    public Collection<Long> generateXLAData(Collection<Long> vchIds) {
        // Vouchers with no tracker row are skipped; each other one, duplicates included, gets a
        // fresh ID from seq, in the order of vchIds.
        return vchIds.stream().filter(vch -> !getSourceBillInfoByVchId(vch).isEmpty()).map(vch -> {
            xla.put(++seq, vch);
            return seq;
        }).collect(toList());
    }

    public String buildXLAAndGL(String billType, Collection<Long> vchIds, String schemeNumber) {
        // A voucher passes only if a row of this bill type points to it; it then gets a new XLA ID
        // and schemeNumber in gl, replacing any earlier scheme.
        return run(vchIds, vch -> getSourceBillInfoByVchId(vch).containsKey(billType), vch -> {
            xla.put(++seq, vch);
            gl.put(vch, schemeNumber);
        }, " not found for " + billType);
    }

    public String reverseGLAndAcctJE(String billType, Collection<Long> vchIds, String schemeNumber) {
        // schemeNumber must not be null. A voucher passes only if gl holds this scheme; reversing
        // drops that entry and every XLA entry pointing at the voucher.
        return run(vchIds, vch -> schemeNumber.equals(gl.get(vch)), vch -> {
            gl.remove(vch);
            xla.values().removeIf(vch::equals);
        }, " has no GL voucher under " + schemeNumber);
    }

    public String deleteVoucher(String billType, Set<Long> billIds, String schemeNumber) {
        // Collected first so the removeIf calls below do not change tracker while rows() is still
        // streaming it.
        Set<Long> vchIds = rows(billType, r -> billIds.contains(r[1])).map(r -> (Long) r[2]).collect(toSet());
        // A voucher is removed unless gl holds schemeNumber for it, and its rows go for every bill
        // and type, not just those asked for.
        return run(vchIds, vch -> !schemeNumber.equals(gl.get(vch)), vch -> {
            tracker.removeIf(r -> r[2].equals(vch));
            xla.values().removeIf(vch::equals);
        }, " is in GL under " + schemeNumber);
    }

    public void dispatchSchemeEvtRules(String billType, Collection<Long> sumValidSrcIds, IFahJobContext ctx,
            Consumer<EventGenerateParam> saveLogFuc) {
        String rules = setting("rule." + billType);
        if (rules != null && !sumValidSrcIds.isEmpty()) {
            // split does not trim, so spaces around commas stay in rule numbers; every param
            // shares the same source ID collection.
            for (String rule : rules.split(",")) {
                saveLogFuc.accept(new EventGenerateParam(billType, rule, sumValidSrcIds));
            }
        }
    }

    private String setting(String key) {
        // Gives null for a missing key instead of the MissingResourceException getString would
        // throw.
        return settings.containsKey(key) ? settings.getString(key) : null;
    }

    /** Rows of the bill type (any if null) that pass the filter */
    private Stream<Object[]> rows(String type, Predicate<Object[]> filter) {
        // Lazy stream over tracker itself: writing r[2] changes the stored row, but removing rows
        // while it is consumed throws ConcurrentModificationException.
        return tracker.stream().filter(r -> (type == null || r[0].equals(type)) && filter.test(r));
    }

    /** Acts on the ok vouchers, logs a line for each other */
    private static String run(Collection<Long> vchIds, Predicate<Long> ok, Consumer<Long> action, String reason) {
        // partitioningBy always holds both keys, so neither get returns null, even when all or no
        // vouchers pass.
        Map<Boolean, List<Long>> parts = vchIds.stream().collect(partitioningBy(ok));
        parts.get(true).forEach(action);
        // One line per refused voucher; an empty string means all passed. With vouchers 1 and 7
        // and only 1 tracked, buildXLAAndGL gives "voucher 7 not found for ar_finarbill\n".
        return parts.get(false).stream().map(vch -> "voucher " + vch + reason + "\n").collect(joining());
    }
}
