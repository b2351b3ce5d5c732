/*
 * Element type of RechargeP.privileges, holding icon, name and description strings.
 */
package com.zenletec.wd.common.bean

data class PrivilegeBean(
    var icon: String,
    var name: String,
    var description: String
)
