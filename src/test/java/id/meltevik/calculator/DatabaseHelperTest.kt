/*
 * Exercises DatabaseHelper's history table against the Robolectric application, so the database
 * starts empty in this test. Rows are added, read back by lock state (0 or 1) and by id, locked,
 * renamed, rewritten, archived and deleted. The steps run in one sequence because each builds on
 * the ids and lock states left by the one before.
 */
package id.meltevik.calculator

import id.meltevik.calculator.Model.HistoryListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    /**
     * Only the operation and result vary between entries; format and time are fixed.
     */
    private fun entry(operation: String, result: String) =
        HistoryListModel(operation = operation, result = result, format = 1, time = "12:00")

    @Test
    fun historyStoreKeepsLockedAndUnlockedRowsApart() {
        // addHistory returns true when the row is written; it returns no id, so ids are read back
        // from getAllHistory below.
        assertTrue(db.addHistory(null, entry("1+2", "= 3")))
        assertTrue(db.addHistory(null, entry("2×3", "= 6")))
        val unlocked = db.getAllHistory(0)
        assertEquals(listOf("1+2", "2×3"), unlocked.map { it.operation })

        val first = unlocked[0].id
        // Locking moves the row out of list 0, but getHistory still finds it by id.
        db.updateHistoryLock(first, 1)
        db.updateHistoryName(first, "sum")
        assertEquals(listOf("2×3"), db.getAllHistory(0).map { it.operation })
        assertEquals("sum", db.getHistory(first).name)

        // updateHistory rewrites the calculation but keeps the lock and the name.
        db.updateHistory(first, entry("1+5", "= 6"))
        val edited = db.getHistory(first)
        assertEquals(listOf("1+5", "= 6", "sum"), listOf(edited.operation, edited.result, edited.name))
        assertEquals(1, edited.lock)
        assertTrue(db.archiveHistory(null, edited))

        // unlocked[1] is the "2×3" row, still unlocked, so deleting it empties list 0;
        // deleteAllHistory(1) then clears the locked list.
        db.deleteHistory(unlocked[1].id)
        assertTrue(db.getAllHistory(0).isEmpty())
        db.deleteAllHistory(1)
        assertTrue(db.getAllHistory(1).isEmpty())
    }
}
