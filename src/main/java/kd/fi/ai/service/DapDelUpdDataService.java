/*
 * Declares the removal and update of DAP tracking and business voucher records, both keyed by
 * voucher IDs.
 */
package kd.fi.ai.service;

import java.util.Collection;
import java.util.List;

/**
 * Updates take untyped Object[] rows, so callers and implementations must agree on each row's
 * element order.
 */
public interface DapDelUpdDataService {

    /**
     * 根据凭证ID，删除DAP中的追踪数据、业务凭证信息。
     * @param vchIds 凭证ID集合
     */
    void deleteDapTrackerAndBizVch(Long templateId, Collection<Long> vchIds);

    /**
     * 根据凭证ID，更新DAP中的业务凭证和凭证-单据追踪表的数据。
     * @param updateParamList 业务凭证数据的参数
     */
    void updateBizVchAndTrackerByVchId(List<Object[]> updateParamList);

}
