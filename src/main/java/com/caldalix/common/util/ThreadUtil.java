/*
 * Offers several ways to run work away from the calling thread, plus a poster for the main thread.
 * Two static executors live for the whole process: a three-thread fixed pool and a single-thread
 * executor. A main-looper Handler posts Runnables to the UI thread. The singleton owns a separate
 * ThreadPoolExecutor with a bounded queue of 10, whose core and maximum sizes can be resized by
 * network type. execute, queue removal and both shutdowns act only on that pool, not on the static
 * executors.
 */
package com.caldalix.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  类说明：线程池管理
 */

public class ThreadUtil {

    private static ExecutorService sFixedExecutor = Executors.newFixedThreadPool(3);
    private static ExecutorService sSingleExecutor = Executors.newSingleThreadExecutor();
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static ThreadUtil sInstance = null;

    /**
     * The whole check runs under the class lock on every call, so the field needs no volatile.
     */
    public static ThreadUtil getInstance(){
        synchronized (ThreadUtil.class) {
            if ( sInstance == null ){
                sInstance = new ThreadUtil();
            }
            return sInstance;
        }
    }

    public static void runOnMainThread(Runnable r){
        sHandler.post(r);
    }

    // 在单线程池中执行任务
    public static void runOnSubThread(Runnable r){
        // Tasks run one at a time, in the order they were submitted.
        sSingleExecutor.execute(r);
    }

    private final int NET_WORK_2G = 2;
    private final int NET_WORK_3G_4G = 4;
    private final int NET_WORK_WIFI = 5;
    private final int BLOCKING_QUEUE_SIZE = 10;//阻塞队列长度

    //线程池的基本大小
    private int poolSize;
    //最大线程数
    private int poolMaxSize;
    private Long keepAliveTime;
    //A bounded queue
    private ArrayBlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(BLOCKING_QUEUE_SIZE);
    private ThreadPoolExecutor pool;

    /**
     * 根据网络类型分配当前线程池大小
     * @param context
     */
    public void allocatePoolSize(Context context) {
        // A null context sets poolSize to 5 and returns before the pool is resized, so the pool's
        // core and maximum stay as they were.
        if (context == null) {
            poolSize = 5;
            return;
        }
        else {
            String networkType = NetUtil.getNetworkType(context);
            // A null network type throws NullPointerException here, and any string not listed
            // falls to the default of 5.
            Objects.requireNonNull(networkType);
            switch (networkType) {
                case "2G":
                    poolSize = NET_WORK_2G;
                    break;
                case "3G":
                case "4G":
                    poolSize = NET_WORK_3G_4G;
                    break;
                case "WIFI":
                    poolSize = NET_WORK_WIFI;
                    break;
                default:
                    poolSize = 5;;
                    break;
            }
        }

        // A growing pool sets its maximum first and a shrinking one its core first, so maximum
        // stays at least core. Example: 2G gives core 2, max 4.
        poolMaxSize = poolSize * 2;
        if (poolSize > pool.getCorePoolSize()) setMaximumPoolSize(poolMaxSize);
        setCorePoolSize(poolSize);

        // Setting the maximum again after the core covers the shrinking case, where the maximum
        // could not be lowered until the core had come down.
        setMaximumPoolSize(poolMaxSize);
    }

    //corePoolSize 的类型必须是int，表示线程池基本大小，即线程池中正在执行任务（处于RUNNING状态）的线程个数，即使这些线程处于空闲状态。
    private ThreadUtil(){
        // With core 5, maximum 10 and a queue of 10, up to 20 tasks are held. One more drops the
        // oldest queued task under DiscardOldestPolicy and retries the new one.
        poolSize = 5;
        poolMaxSize = poolSize * 2;
        // Idle threads above the core of 5 end after 10 seconds.
        keepAliveTime = 10L;

        //当有新任务需要执行时，如果线程池中现有的线程小于corePoolSize，则不管线程池中的线程是否空闲都会重新创建一个线程。
        pool = new ThreadPoolExecutor(
                poolSize, poolMaxSize, keepAliveTime, TimeUnit.SECONDS,
                blockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * 将任务放入阻塞队列，执行时由线程池进行适当分配线程
     * @param runnable
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            try {
                pool.execute(runnable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 从阻塞队列中删除等待的任务
     * @param runnable
     */
    public void removeTaskFromQueue(Object runnable) {
        // Removes the task from the shared queue, then through the pool. The cast throws
        // ClassCastException for an argument that is not a Runnable.
        blockingQueue.remove(runnable);
        pool.remove((Runnable)runnable);

    }

    /**
     * 清空阻塞队列
     */
    public void removeAllTask(){
        // Queued tasks are dropped silently; tasks already running carry on.
        blockingQueue.clear();
    }

    /**
     * 关闭线程池（安静的,不会有阻塞）
     * 调用pool.shutdown()，任务以前添加的都会被执行，但新任务不被接受。本方法不等待任务先前添加的完成.
     */
    public void shutdown(){

        if (pool != null){
            //不影响已经提交的任务
            pool.shutdown();
        }

    }

    /**
     * 立即关闭线程池
     * shutdownNow()会尝试终止所有正在执行的线程，并返回等待中的任务列表。
     */
    public void shutdownRightnow(){

        if (pool != null){
            pool.shutdownNow();

            try {
                // Waits at most one microsecond, so this returns almost at once whether or not the
                // threads have stopped.
                pool.awaitTermination(1 ,TimeUnit.MICROSECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置线程的空闲存活时间
     */
    public void setKeepAliveTime(long time, TimeUnit timeUnit) {
        if (pool != null) {
            //当超过了核心线程出之外的线程在空闲时间到达之后会被销毁
            pool.setKeepAliveTime(time, timeUnit);
        }
    }

    /**
     * 动态设置核心线程数
     */
    private void setCorePoolSize(int n){
        if (pool != null){
            //动态改变核心线程的最大数量
            pool.setCorePoolSize(n);
        }

    }

    /**
     * 动态设置最大线程数
     */
    private void setMaximumPoolSize(int n){
        if (pool != null){
            //设置线程池中最大线程的数量
            pool.setMaximumPoolSize(n);
        }
    }

    /**
     * 返回固定的线程池
     * 通过调用execute()方法，提交一个runnable任务。
     * @return
     */
    public ExecutorService getFixedThreadPool(){
        // Neither shutdown nor shutdownRightnow touches these static executors.
        return sFixedExecutor;
    }

    /**
     * 返回单个线程
     * @return
     */
    public ExecutorService getSingleThread(){
        return sSingleExecutor;
    }
}
