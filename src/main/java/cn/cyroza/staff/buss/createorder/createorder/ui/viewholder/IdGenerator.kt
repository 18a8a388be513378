package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import java.util.concurrent.atomic.AtomicInteger

/**
 * View ID生成器utils.生成id范围为[1,0x00FFFFFF]
 *
 */
object IdGenerator {

    private val counter = AtomicInteger(1)

    /**
     * Returns the current value and advances the counter, giving ids from 1 to 0x00FFFFFF. After
     * 0x00FFFFFF the next id is 1 again.
     */
    /** The same as nextId, under the name the order form's view holders call. */
    fun generateId(): Int = nextId()

    fun nextId(): Int {
        var id: Int
        var next: Int
        do {
            id = counter.get()
            next = id + 1;
            if (next > 0x00ffffff) {
                next = 1
            }
        } while (!counter.compareAndSet(id, next))
        return id
    }

}
