var bills = Map.of(1L, new String[] {"ar_finarbill", "AR-1"}, 2L, new String[] {"ar_finarbill", "AR-2"});
var svc = new kd.fi.ai.service.DapServiceImpl(bills);
svc.generateMergeVoucher(bills.keySet());
var vch = svc.getVoucherInfofromBill("ar_finarbill", Set.of(1L)).get(1L);
System.out.println("voucher " + vch + " bills " + svc.getBillToVchRelationDtoByVchIDSet(vch).billToNumber);
svc.buildXLAAndGL("ar_finarbill", vch, "S1");
System.out.print("delete log: " + svc.deleteVoucher("ar_finarbill", bills.keySet(), "S1"));
/exit
