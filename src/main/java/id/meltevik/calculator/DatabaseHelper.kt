package id.meltevik.calculator

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import id.meltevik.calculator.Model.HistoryListModel

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    companion object{
        private const val DB_NAME = "history"
        private const val DB_VERSION = 6
        private const val TABLE_NAME = "historylist"
        private const val ID = "id"
        private const val HISTORY_OPERATION = "historyOperation"
        private const val HISTORY_RESULT = "historyResult"
        private const val HISTORY_FORMAT = "historyFormat"
        private const val HISTORY_OPERATION_TEXTSIZE = "historyOperationSize"
        private const val HISTORY_RESULT_TEXTSIZE = "historyResultSize"
        private const val HISTORY_LOCK = "historyLock"
        private const val HISTORY_TIME = "historytime"
        private const val HISTORY_NAME = "historyname"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // format and lock must hold digit strings, since readers convert them with toInt.
        val sql = "CREATE TABLE $TABLE_NAME ( " +
                "$ID INTEGER PRIMARY KEY, " +
                "$HISTORY_OPERATION TEXT, " +
                "$HISTORY_RESULT TEXT, " +
                "$HISTORY_FORMAT TEXT, " +
                "$HISTORY_OPERATION_TEXTSIZE TEXT, " +
                "$HISTORY_RESULT_TEXTSIZE TEXT, " +
                "$HISTORY_LOCK INTEGER, " +
                "$HISTORY_TIME TEXT, " +
                "$HISTORY_NAME TEXT)"
        db?.execSQL(sql)
    }
    /**
     * Any version bump drops the table and recreates it, so all stored history is lost.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        val sql = "DROP TABLE IF EXISTS $TABLE_NAME"
        db?.execSQL(sql)
        onCreate(db)
    }
    fun getAllHistory(typeView:Int): ArrayList<HistoryListModel> {
        val resultArray = ArrayList<HistoryListModel>()
        // historyLock works as the view filter: only rows whose lock equals typeView come back. No
        // match gives an empty list.
        val cursor = writableDatabase.rawQuery("SELECT * FROM $TABLE_NAME WHERE $HISTORY_LOCK = $typeView", null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val calch = HistoryListModel()
                    // id, format and lock are read as strings and converted with toInt, so a null
                    // or non-numeric value throws.
                    calch.id = cursor.getString(cursor.getColumnIndexOrThrow(ID)).toInt()
                    calch.operation = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_OPERATION))
                    calch.result = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_RESULT))
                    calch.format = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_FORMAT)).toInt()
                    calch.operation_textsize = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_OPERATION_TEXTSIZE))
                    calch.result_textsize = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_RESULT_TEXTSIZE))
                    calch.lock = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_LOCK)).toInt()
                    calch.time = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_TIME))
                    calch.name = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_NAME))
                    resultArray.add(calch)
                } while (cursor.moveToNext())
            }
        }
        cursor.close()
        return resultArray
    }

    fun getHistory(h:Int):HistoryListModel{
        // The caller must pass an existing id. With no row the cursor stays before the first row
        // and getString throws.
        val cursor = writableDatabase.rawQuery("SELECT * FROM $TABLE_NAME WHERE $ID = $h", null)
        cursor?.moveToFirst()
        val calch = HistoryListModel()
        calch.id = cursor.getString(cursor.getColumnIndexOrThrow(ID)).toInt()
        calch.operation = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_OPERATION))
        calch.result = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_RESULT))
        calch.format = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_FORMAT)).toInt()
        calch.operation_textsize = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_OPERATION_TEXTSIZE))
        calch.result_textsize = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_RESULT_TEXTSIZE))
        calch.lock = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_LOCK)).toInt()
        calch.time = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_TIME))
        calch.name = cursor.getString(cursor.getColumnIndexOrThrow(HISTORY_NAME))
        cursor.close()
        return calch
    }

    fun addHistory(position:Int?, history:HistoryListModel):Boolean{
        val db = writableDatabase
        val values = ContentValues()
        values.put(HISTORY_OPERATION, history.operation)
        values.put(HISTORY_RESULT, history.result)
        values.put(HISTORY_FORMAT, history.format)
        values.put(HISTORY_OPERATION_TEXTSIZE, history.operation_textsize)
        values.put(HISTORY_RESULT_TEXTSIZE, history.result_textsize)
        values.put(HISTORY_LOCK, history.lock)
        values.put(HISTORY_TIME, history.time)
        values.put(HISTORY_NAME, history.name)
        // id is left out so SQLite assigns it through INTEGER PRIMARY KEY.
        val success = db.insert(TABLE_NAME, null, values)
        // The database is closed only when position is null.
        if (position !=null) {
            val cursor = db.rawQuery("SELECT * FROM $TABLE_NAME WHERE $ID = ${history.id}", null)
            cursor?.moveToPosition(position)
            cursor.close()
        }else{
            db.close()
        }
        // The row id goes through a string to Int. The result is true unless insert returned -1,
        // and a row id above Int.MAX_VALUE throws.
        return success.toString().toInt() != -1
    }

    fun updateHistoryLock(h:Int, lock:Int):Boolean{
        val db = writableDatabase
        val values = ContentValues()
        values.put(HISTORY_LOCK, lock)
        // update returns the count of changed rows (0 when h is absent), so any completed call
        // returns true.
        val _success = db.update(TABLE_NAME, values, "$ID=?", arrayOf(h.toString())).toLong()
        db.close()
        return _success.toString().toInt() != -1
    }

    fun updateHistoryName(h:Int, name:String):Boolean{
        val db = writableDatabase
        val values = ContentValues()
        values.put(HISTORY_NAME, name)
        val _success = db.update(TABLE_NAME, values, "$ID=?", arrayOf(h.toString())).toLong()
        db.close()
        return _success.toString().toInt() != -1
    }

    /**
     * Rewrites content, sizes and time only; lock and name keep their stored values.
     */
    fun updateHistory(h:Int, history:HistoryListModel):Boolean{
        val db = writableDatabase
        val values = ContentValues()
        values.put(HISTORY_OPERATION, history.operation)
        values.put(HISTORY_RESULT, history.result)
        values.put(HISTORY_FORMAT, history.format)
        values.put(HISTORY_OPERATION_TEXTSIZE, history.operation_textsize)
        values.put(HISTORY_RESULT_TEXTSIZE, history.result_textsize)
        values.put(HISTORY_TIME, history.time)
        val _success = db.update(TABLE_NAME, values, "$ID=?", arrayOf(h.toString())).toLong()
        db.close()
        return _success.toString().toInt() != -1
    }

    fun deleteHistory(h:Int):Boolean{
        val db = writableDatabase
        // delete also returns a row count, so a missing id still gives true.
        val _success = db.delete(TABLE_NAME, "$ID=?", arrayOf(h.toString())).toLong()
        db.close()
        return _success.toString().toInt() != -1
    }

    /**
     * Clears only the rows of one lock value; rows of other values stay.
     */
    fun deleteAllHistory(typeView:Int) {
        val db = writableDatabase
        val sql = "DELETE FROM $TABLE_NAME WHERE $HISTORY_LOCK = $typeView"
        db?.execSQL(sql)
        db.close()
    }

    fun archiveHistory(position:Int?, history:HistoryListModel):Boolean{
        val cursor = writableDatabase.rawQuery("SELECT * FROM $TABLE_NAME WHERE $ID = ${history.id}", null)
        cursor.moveToFirst()
        if (position !=null) {
            cursor?.moveToPosition(position)
        }
        else{
            cursor.moveToFirst()
        }
        val success = cursor.moveToFirst()
        cursor.close()
        return success
    }

}
