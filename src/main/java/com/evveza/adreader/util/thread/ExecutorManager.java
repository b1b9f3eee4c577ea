/*
 * Shared fixed-size pool backed by a PriorityBlockingQueue. Every submitted or executed job is
 * wrapped in Task, which sorts by priority rank and then by arrival number. PriorityRunnable jobs
 * use their own priority; plain Runnables and Callables run as MEDIUM.
 */
package com.evveza.adreader.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 共享的后台线程池：排队的任务按优先级取出，同优先级先到先执行
 */
public class ExecutorManager {
    private static final ExecutorManager instance = new ExecutorManager();
    private final AtomicLong sequence = new AtomicLong();
    private final ExecutorService executor;

    private ExecutorManager() {
        // At least two threads, e.g. four cores give four and one core gives two; with an
        // unbounded queue the pool never grows past this core size.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>()) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
                return new Task<>(runnable, value);
            }

            @Override
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                return new Task<>(callable);
            }

            @Override
            public void execute(Runnable command) {
                // submit already passes a Task from newTaskFor; anything else is wrapped, so the
                // queue only ever holds comparable Task objects.
                super.execute(command instanceof Task ? command : new Task<Void>(command, null));
            }
        };
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    public static ExecutorManager getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private class Task<T> extends FutureTask<T> implements Comparable<Task<?>> {
        private final int rank;
        /**
         * Taken when the Task is built, which gives first-come order among equal ranks.
         */
        private final long order = sequence.getAndIncrement();

        Task(Runnable runnable, T value) {
            super(runnable, value);
            rank = runnable instanceof PriorityRunnable ? ((PriorityRunnable) runnable).priority.ordinal() : Priority.MEDIUM.ordinal();
        }

        Task(Callable<T> callable) {
            super(callable);
            rank = Priority.MEDIUM.ordinal();
        }

        @Override
        public int compareTo(Task<?> other) {
            // Lower ordinal runs first: HIGH, then MEDIUM, then LOW.
            return rank != other.rank ? Integer.compare(rank, other.rank) : Long.compare(order, other.order);
        }
    }
}
