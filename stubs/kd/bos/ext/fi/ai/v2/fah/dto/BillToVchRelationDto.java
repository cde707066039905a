package kd.bos.ext.fi.ai.v2.fah.dto;

import java.util.*;

/**
 * Stand-in for the platform's bill-to-voucher relations.
 */
public class BillToVchRelationDto {

    public final Map<Long, Long> billToVch = new HashMap<>();
    public final Map<Long, String> billToNumber = new HashMap<>();
}
