package com.teltenix.trakeeb.krakeeb.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Hands out the two halves of one ReentrantReadWriteLock shared by the whole process.
 */
public class LockProvider {

    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    public static ReentrantReadWriteLock.ReadLock getReadLock() {
        return LOCK.readLock();
    }

    public static ReentrantReadWriteLock.WriteLock getWriteLock() {
        return LOCK.writeLock();
    }
}
