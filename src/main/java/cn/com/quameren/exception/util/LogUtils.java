/*
 * Appends text to a file, serialising writers across all threads through one static lock.
 */
package cn.com.quameren.exception.util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;

public class LogUtils {
    private static final Lock lock = new ReentrantLock();
    public static void log(String path,String data) throws InterruptedException {
        // Waits up to three seconds for the lock; if it is not obtained, the data is not written
        // and no error is raised.
        if (lock.tryLock(3l, TimeUnit.SECONDS)) {
            try {
                FileUtils.writeStringToFile(new File(path),data,true);
            }
            catch (IOException e){
                e.printStackTrace();
            }
            finally {
                lock.unlock();
            }
        }
    }
}
