package kd.fi.ai.service;

/**
 * 区别新老数据模型
 */
public interface ExtDataModelService {

    /**
     * 主数据与单据的扩展业务组件的数据模型
     */

    String getDataModelByNumber(String key);

    /**
     * 区分该单据是否为数据模型重构后的单据
     */
    Boolean isNewDataModel(String key);
}
