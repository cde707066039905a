package kd.fi.ai.service;

import java.util.Collection;

/**
 * Reverses vouchers and journal entries in the accounting system, returning an error log.
 */
public interface IReverseGLAndAcctJEService {

    /**
     * 冲销账务系统中的凭证和日志
     * @param vchIds 凭证IDs
     * @return 错误日志
     */
    String reverseGLAndAcctJE(String billType, Collection<Long> vchIds, String schemeNumber);

}
