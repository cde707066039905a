package kd.fi.ai.service;

import java.util.Set;

/**
 * 删除凭证service
 */
public interface IDeleteVoucherService {

    /**
     * 根据单据ID集合获取对应的凭证ID集合，删除相应的凭证信息
     * @param billType     单据类型
     * @param billIds       单据ID集合
     * @return              返回执行结果
     */
    String deleteVoucher(String billType, Set<Long> billIds, String schemeNumber);
}
