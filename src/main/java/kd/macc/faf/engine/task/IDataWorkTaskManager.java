package kd.macc.faf.engine.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kd.bos.logging.LogFactory;

/** Runs tasks one at a time, in order, on a daemon thread; a failed task is logged. */
public interface IDataWorkTaskManager {
    ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    void submit(IDataAbstractWorkTask task);

    static IDataWorkTaskManager getInstance() {
        return task -> EXECUTOR.execute(() -> {
            try {
                task.execute();
            } catch (Exception exception) {
                LogFactory.getLog(IDataWorkTaskManager.class).error(String.format("[MACC-FAF] work task occur an error: %s", exception.getMessage()), exception);
            }
        });
    }
}
