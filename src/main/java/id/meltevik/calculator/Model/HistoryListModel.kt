/*
 * Holds one history entry's fields; every field is mutable and has a default, and only format can
 * be null.
 */
package id.meltevik.calculator.Model

data class HistoryListModel(
    var id : Int=0,
    var operation : String ="",
    var result : String="",
    var format : Int?=null,
    var operation_textsize : String="",
    var result_textsize : String="",
    var lock : Int = 0,
    var time : String = "",
    var name : String = ""
)
