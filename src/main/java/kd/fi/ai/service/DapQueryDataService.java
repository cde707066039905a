package kd.fi.ai.service;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kd.bos.ext.fi.ai.v2.fah.dto.BillToVchRelationDto;

/**
 * 查询通用可生成凭证的单据、查询单据所生成凭证关联的单据ID、查询凭证关联的单据ID
 */
public interface DapQueryDataService {

    /**
     * 获取所有可以生成凭证的可选单据名称
     * @return 可选的单据名称
     */
    Set<String> getCanBuildVoucherBillNames();

    /**
     * 根据源单ID获取单据关联的凭证
     */
    Map<Long, Set<Long>> getVoucherInfofromBill(String vouchertype, Collection<Long> billIds);

    /**
     * 根据凭证ID(vchIds)获取关联的凭证生成单据
     * @param vchId 凭证ID
     * @return 返回凭证生成的所有单据信息, map: key-billType, value-billIds。
     */
    Map<String, Set<Long>> getSourceBillInfoByVchId(Long vchId);


    /**
     * 根据凭证ID集合获取所有关的凭证生成单据
     * @param vchIds 凭证ID集合
     * @return 返回凭证生成的所有单据信息, map: key-billType, value-billIds。
     */
    Map<String, Set<Long>> getSourceBillInfoByVchIdSet(Collection<Long> vchIds);

    /**
     * 根据凭证ID集合获取所有关的凭证生成单据,返回值为BillToVchRelationDto
     * @param vchIds 凭证ID集合
     * @return 返回基本的<单据ID,凭证ID><单据ID,单据编号> 凭证汇总过单据等数据
     */
    BillToVchRelationDto getBillToVchRelationDtoByVchIDSet(Collection<Long> vchIds);

    /**
     * 根据单据类型统一标识和凭证ID集合获取所有关的凭证生成单据
     * @param voucherType 凭证类型唯一标识
     * @param vchIds      凭证ID集合
     * @return 返回基本的<单据ID,凭证ID><单据ID,单据编号> 凭证汇总过单据等数据
     */
     BillToVchRelationDto getBillToVchReDtoByBillTypeVchIDSet(String voucherType, Collection<Long> vchIds);

    /**
     * 根据单据类型统一标识和凭证ID集合获取所有关的凭证生成单据
     * @param voucherType 凭证类型唯一标识
     * @param Ids         凭证ID集合
     * @return 返回基本的<单据ID,凭证ID><单据ID,单据编号> 凭证汇总过单据等数据
     */
     BillToVchRelationDto getBillToVchReDtoByBillTypeAndIds(String voucherType, Collection<Long> Ids);
}
