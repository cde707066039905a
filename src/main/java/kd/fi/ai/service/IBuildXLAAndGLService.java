package kd.fi.ai.service;

import java.util.Collection;

/**
 * 根据凭证ID集合获取生成凭证关联的凭证和日志
 */
public interface IBuildXLAAndGLService {
    /**
     * 根据凭证ID集合获取生成凭证关联的凭证和日志
     * @param vchIds 凭证IDs
     * @return 错误日志
     */
    String buildXLAAndGL(String billType, Collection<Long> vchIds, String schemeNumber);
}
