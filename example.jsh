var ar = "ar_finarbill";
var bills = Map.of(1L, new String[] {ar, "AR-1"}, 2L, new String[] {ar, "AR-2"});
var svc = new kd.fi.ai.service.DapServiceImpl(bills);
svc.generateMergeVoucher(bills.keySet());
var vch = svc.getVoucherInfofromBill(ar, Set.of(1L)).get(1L);
System.out.println("bills: " + svc.getBillToVchRelationDtoByVchIDSet(vch).billToNumber);
svc.buildXLAAndGL(ar, vch, "S1");
System.out.print("delete log: " + svc.deleteVoucher(ar, bills.keySet(), "S1"));
/exit
