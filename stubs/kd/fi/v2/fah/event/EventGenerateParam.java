/*
 * Holds the bill type, rule number and source ID collection given to the constructor, keeping that
 * collection as passed.
 */
package kd.fi.v2.fah.event;

import java.util.Collection;

/**
 * Stand-in for the platform's event rule task.
 */
public class EventGenerateParam {

    public final String billType;
    public final String ruleNumber;
    public final Collection<Long> srcIds;

    public EventGenerateParam(String billType, String ruleNumber, Collection<Long> srcIds) {
        this.billType = billType;
        this.ruleNumber = ruleNumber;
        this.srcIds = srcIds;
    }
}
