/*
 * Represents one row of a vehicle's notification settings list, identified by vin; typeItem picks
 * a section header, a toggleable item, an error row or a separator. The secondary constructors
 * leave unused text fields null and the toggle off. compareTo orders rows by categoryTitle, with
 * extra rules for headers and untitled rows, so a list can be sorted.
 */
package org.valmedex.service.nci.notificationsettings.model

data class NotificationSettingItem(var typeItem:Int=TYPE_ITEM,
                                   var categoryTitle: String? = null,
                                   var category:String? = null,
                                    var vin:String,
                                    var enableSetting:Boolean=false)
    :Comparable<NotificationSettingItem>{

    /**
     * Values for typeItem; TYPE_ITEM is the default for rows built without an explicit type.
     */
    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_ITEM = 1
        const val TYPE_ERROR=2
        const val TYPE_SEPARATOR=3
    }

    constructor(
        typeItem:Int,vin:String):this(typeItem,null,null,vin,false)

    constructor(
        typeItem: Int, category:String?,vin:String
    ):this(typeItem,null,category,vin,false)

    constructor(
        typeItem: Int, categoryTitle: String?, category: String?, vin: String
    ):this(typeItem,categoryTitle,category,vin,false)

    constructor(vin: String):this(TYPE_ITEM,null,null,vin,false)

    /**
     * Returns -1 when this item goes first. For other items it compares titles lexicographically:
     * "Alerts" against "Battery" gives a negative value, and against an item with a null title it
     * compares with "", giving a positive value.
     */
    override fun compareTo(other: NotificationSettingItem): Int {
        //-1: more small then the others
        var retorno:Int
        // Any item placed against a section header reports itself as smaller, whatever its own
        // type or title.
        if (other.typeItem== TYPE_SECTION){
            retorno=-1
        }
        else{
            // An item with a null or empty title always reports -1 here, even against another
            // untitled item.
            retorno = if (categoryTitle.isNullOrEmpty()) -1
            else categoryTitle!!.compareTo(other.categoryTitle?:"")

        }
        return retorno
    }

}
