package kd.macc.faf.engine.task.impl;

import java.util.Collections;
import java.util.List;

import kd.macc.faf.engine.task.IDataAbstractWorkTask;

/** Runs its tasks in order; a failing task stops the rest. */
public class FAFDataMangerSequenceWorkTaskGroup implements IDataAbstractWorkTask {
    private final List<IDataAbstractWorkTask> tasks;

    public FAFDataMangerSequenceWorkTaskGroup(String taskKey, List<IDataAbstractWorkTask> tasks) {
        this.tasks = tasks == null ? Collections.emptyList() : tasks;
    }

    @Override
    public void execute() {
        tasks.forEach(IDataAbstractWorkTask::execute);
    }
}
