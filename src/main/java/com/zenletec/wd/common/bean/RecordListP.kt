/*
 * Wraps one page of RecordBean results with paging counts.
 */
package com.zenletec.wd.common.bean

data class RecordListP(
    var content: List<RecordBean>,
    var pageNumber: Int,
    var totalPages: Int
) :
    BaseBean()
