/*
 * Tests the history screen opened from the calculator's menu: how the lists are kept and trimmed,
 * swiping to delete or lock, editing a locked row, names typed into rows, copy and reopen,
 * delete-all and the up arrow. Rows are created either by typing "<digits>+1=" on the calculator
 * or by writing to DatabaseHelper directly. Row checks read only the attached item views, and the
 * main looper is idled after each action so that posted list updates finish.
 */
package id.meltevik.calculator

import android.content.ClipboardManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import id.meltevik.calculator.Model.HistoryListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    /**
     * A getter, so each use opens a new DatabaseHelper on the application.
     */
    private val db get() = DatabaseHelper(RuntimeEnvironment.getApplication())

    private fun calculate(calculator: CalculatorActivity, vararg keys: Int) = with(calculator.binding) {
        press(btnAC)
        // Each index picks its digit key, so calculate(c, 4, 2) stores "42+1" with "= 43".
        press(*keys.map { listOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9)[it] }.toTypedArray())
        press(btnTambah, btn1, btnSamaDengan)
    }

    private fun openHistory(calculator: CalculatorActivity): ActivityController<HistoryActivity> {
        calculator.binding.toolbar.menu.performIdentifierAction(R.id.miHistory, 0)
        // Idling after setup lets the posted list loading finish before the rows are read.
        return Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(calculator).nextStartedActivity).setup()
            .also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Only child views attached to the RecyclerView are read, so this lists the visible rows, not
     * every adapter item.
     */
    private fun HistoryActivity.rows() = (0 until binding.recycleview.childCount).map {
        val row = binding.recycleview.getChildAt(it)
        row.findViewById<TextView>(R.id.tvOperation)!!.text.toString()
    }

    private fun HistoryActivity.swipe(position: Int, direction: Int) {
        // Calls the swipe callback directly instead of dragging the row; the looper is idled so
        // the list update runs.
        simpleCallBack.onSwiped(binding.recycleview.findViewHolderForAdapterPosition(position)!!, direction)
        ShadowLooper.idleMainLooper()
    }

    private fun storeLocked(operation: String): Int {
        db.addHistory(null, HistoryListModel(operation = operation, result = "= 1", format = 1, operation_textsize = "40.0", result_textsize = "28.0", time = "t"))
        // New rows are listed last, so the last unlocked row is the one just added.
        val id = db.getAllHistory(0).last().id
        db.updateHistoryLock(id, 1)
        return id
    }

    @Test
    fun calculationsAppearAndTheUnlockedListKeepsTheNewestFifteen() {
        repeat(15) { db.addHistory(null, HistoryListModel(operation = "$it+0", result = "= $it", format = 1, time = "t")) }
        val calculator = launchCalculator().get()
        calculate(calculator, 4, 2)
        val history = openHistory(calculator).get()
        assertEquals(15, history.binding.recycleview.adapter!!.itemCount)
        val stored = db.getAllHistory(0).map { it.operation }
        assertEquals(15, stored.size)
        // 15 stored rows plus "42+1" make 16; keeping the newest 15 drops "0+0", so "1+0" comes
        // first and "42+1" last.
        assertEquals("1+0" to "42+1", stored.first() to stored.last())
        // Calculations made while the locked list is shown are trimmed when the list comes back,
        // and the rows show the entries that are kept.
        val menu = history.binding.historyToolbar.menu
        menu.performIdentifierAction(R.id.historylock, 0)
        repeat(3) { db.addHistory(null, HistoryListModel(operation = "$it+9", result = "= 9", format = 1, time = "t")) }
        menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        val kept = db.getAllHistory(0).map { it.operation }
        // Three rows added while the locked list shows make 18, and coming back trims 3 ("1+0",
        // "2+0", "3+0"), leaving "4+0" first and "2+9" last.
        assertEquals(listOf("4+0", "2+9"), listOf(kept.first(), kept.last()))
        // Fewer rows than 15 may be attached, so only that leading part is compared.
        assertEquals(kept.take(history.rows().size), history.rows())
    }

    @Test
    fun swipingLeftDeletesARow() {
        val calculator = launchCalculator().get()
        calculate(calculator, 1)
        calculate(calculator, 2)
        val history = openHistory(calculator).get()
        // Row 0 is the older "1+1"; a left swipe deletes it from both the screen and the database.
        history.swipe(0, ItemTouchHelper.LEFT)
        assertEquals(listOf("2+1"), history.rows())
        assertEquals(listOf("2+1"), db.getAllHistory(0).map { it.operation })
    }

    @Test
    fun swipingRightLocksARowAndTheLockItemSwitchesLists() {
        val calculator = launchCalculator().get()
        calculate(calculator, 1)
        calculate(calculator, 2)
        val history = openHistory(calculator).get()
        val menu = history.binding.historyToolbar.menu
        // The title names the list the item switches to, so it reads "Locked" while the unlocked
        // list shows.
        assertEquals("Locked", menu.findItem(R.id.historylock).title)
        history.swipe(0, ItemTouchHelper.RIGHT)
        assertEquals(listOf("2+1"), db.getAllHistory(0).map { it.operation })
        menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1+1"), history.rows())
        assertEquals("Unlocked", menu.findItem(R.id.historylock).title)
        // The icon follows the list: ic_lock_open while the locked list shows, ic_lock while the
        // unlocked one does.
        assertEquals(R.drawable.ic_lock_open, shadowOf(menu.findItem(R.id.historylock).icon).createdFromResId)
        menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("2+1"), history.rows())
        assertEquals(R.drawable.ic_lock, shadowOf(menu.findItem(R.id.historylock).icon).createdFromResId)
    }

    @Test
    fun swipingRightOnALockedRowEditsItAndEqualsUpdatesIt() {
        val id = storeLocked("5+5")
        val calculator = launchCalculator().get()
        val history = openHistory(calculator).get()
        history.binding.historyToolbar.menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        history.swipe(0, ItemTouchHelper.RIGHT)
        // Editing a locked row finishes the calculator that opened the history and starts a new
        // one with the row's expression.
        assertTrue(calculator.isFinishing)
        val editing = Robolectric.buildActivity(CalculatorActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        assertEquals("5+5", editing.operation)
        editing.binding.tbCalculator2Operation.setSelection(3)
        // The cursor at 3 sits after "5+5", so typing 2 gives "5+52" = 57, saved to the same id
        // and still locked; the next screen gets editBool 1.
        press(editing.binding.btn2, editing.binding.btnSamaDengan)
        val stored = db.getAllHistory(1).single()
        assertEquals(listOf(id, "5+52", "= 57"), listOf(stored.id, stored.operation, stored.result))
        assertEquals(1, shadowOf(editing).nextStartedActivity.getIntExtra("editBool", 0))
    }

    @Test
    fun aLockedRowKeepsTheNameTypedIntoIt() {
        val id = storeLocked("3+3")
        val history = openHistory(launchCalculator().get()).get()
        history.binding.historyToolbar.menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        // Typed text is saved straight to the database, with no confirm step.
        history.binding.recycleview.getChildAt(0).findViewById<EditText>(R.id.etName)!!.setText("Rent")
        assertEquals("Rent", db.getHistory(id).name)

        // Rows that scroll away are bound to other entries without writing their names over them.
        val names = (1..30).map { "n$it" }
        names.forEach { db.updateHistoryName(storeLocked(it), it) }
        history.binding.historyToolbar.menu.performIdentifierAction(R.id.historylock, 0)
        history.binding.historyToolbar.menu.performIdentifierAction(R.id.historylock, 0)
        ShadowLooper.idleMainLooper()
        history.binding.recycleview.scrollBy(0, 10_000)
        ShadowLooper.idleMainLooper()
        // After scrolling 10 000 px, recycled rows still hold their own names: "Rent" then n1 to
        // n30, in insertion order.
        assertEquals(listOf("Rent") + names, db.getAllHistory(1).map { it.name })
    }

    @Test
    fun tappingARowReopensTheCalculatorAndALongPressCopiesIt() {
        val calculator = launchCalculator().get()
        calculate(calculator, 8)
        val history = openHistory(calculator).get()
        val row = history.binding.recycleview.getChildAt(0)
        row.performLongClick()
        val clipboard = history.getSystemService(ClipboardManager::class.java)!!
        // A long press copies the operation and the result, joined by a newline.
        assertEquals("8+1\n= 9", clipboard.primaryClip!!.getItemAt(0).text.toString())
        row.performClick()
        assertTrue(history.isFinishing)
        val reopened = Robolectric.buildActivity(CalculatorActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        // A tap finishes the history screen and reopens the calculator with that row's operation
        // and result.
        assertEquals("8+1" to "= 9", reopened.operation to reopened.result)
    }

    @Test
    fun deleteAllAsksFirstThenEmptiesTheList() {
        val calculator = launchCalculator().get()
        calculate(calculator, 1)
        calculate(calculator, 2)
        val history = openHistory(calculator).get()
        history.binding.historyToolbar.menu.performIdentifierAction(R.id.historydelete, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Until the dialog is confirmed, both rows are still stored.
        assertEquals(2, db.getAllHistory(0).size)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), history.rows())
        assertTrue(db.getAllHistory(0).isEmpty())
    }

    @Test
    fun theUpArrowReturnsToTheCalculator() {
        val calculator = launchCalculator().get()
        val history = openHistory(calculator).get()
        val toolbar: Toolbar = history.binding.historyToolbar
        // The up arrow is the toolbar's only ImageButton child; clicking it finishes the history
        // screen but leaves the calculator running.
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
        up.performClick()
        assertTrue(history.isFinishing)
        assertFalse(calculator.isFinishing)
    }
}
