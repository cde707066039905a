package kd.fi.ai.service;

import java.util.Collection;
import java.util.Set;

/**
 * 根据单据ID集合生成凭证数据
 */
public interface IBuildXLADataService {


    /**
     * 根据单据关联凭证出来的凭证ID，构建凭证的数据包
     * @param billIds 凭证Ids
     * @return xlaIds
     */

    Collection<Long> generateXLAData(String voucherType, Long tplId, Set<Long> billIds);

    /**
     * 根据单据关联凭证出来的(复制追溯的凭证)凭证ID，构建凭证的数据包
     * @param vchIds 凭证Ids
     * @return xlaIds
     */
    Collection<Long> generateXLAData(Collection<Long> vchIds);
}
