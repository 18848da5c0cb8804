package com.Telsalor.anchor;

/**
 * A pool of reusable instances: {@link #acquire()} hands out a pooled instance or a new one, and
 * {@link #release(Object)} resets an instance and keeps it for reuse.
 */
public abstract class RecyclerPool {

    /**
     * Instances released beyond 16 are reset and then dropped.
     */
    private static final int MAX_POOLED = 16;

    private Object[] pool;

    private int pooled;

    protected abstract Object createInstance();

    protected abstract void resetInstance(Object instance);

    protected abstract Object[] createArray(int size);

    public Object acquire() {
        // Also covers a pool not created yet, since pooled starts at 0.
        if (pooled == 0) {
            return createInstance();
        }
        Object instance = pool[--pooled];
        // The slot is nulled so the pool holds no reference to an instance in use.
        pool[pooled] = null;
        return instance;
    }

    public void release(Object instance) {
        // The reset happens even when the pool is full and the instance is dropped.
        resetInstance(instance);
        if (pool == null) {
            // The array is made on the first release, through createArray, so subclasses choose
            // its element type.
            pool = createArray(MAX_POOLED);
        }
        if (pooled < pool.length) {
            pool[pooled++] = instance;
        }
    }
}
