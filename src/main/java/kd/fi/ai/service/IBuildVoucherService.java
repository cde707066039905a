package kd.fi.ai.service;

import java.util.Set;

/**
 * 新增凭证
 *
 */
public interface IBuildVoucherService {

    /**
     * 根据单据ID批量生成新凭证
     * @param billIds       单据ID集合
     * @return              返回执行结果
     */
    boolean generateVoucher(Set<Long> billIds);

    /**
     * 根据单据ID集合批量生成合并凭证
     * @param billIds       单据ID集合
     * @return              返回执行结果
     */
    boolean generateMergeVoucher(Set<Long> billIds);
}
