/*
 * Declares one operation that matches scheme event rules for a bill type's source IDs within a job
 * context, passing EventGenerateParam values to a callback.
 */
package kd.fi.ai.service;

import java.util.Collection;
import java.util.function.Consumer;

import kd.fi.v2.fah.event.EventGenerateParam;
import kd.fi.v2.fah.job.IFahJobContext;

public interface IMatchEventRuleService {

    /**
     * 匹配事件规则，判断是否创建任务
     */
    void dispatchSchemeEvtRules(String billType, Collection<Long> sumValidSrcIds, IFahJobContext ctx, Consumer<EventGenerateParam> saveLogFuc);

}
