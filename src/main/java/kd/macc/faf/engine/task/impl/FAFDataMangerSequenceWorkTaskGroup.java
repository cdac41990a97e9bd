package kd.macc.faf.engine.task.impl;

import java.util.List;

import kd.macc.faf.engine.task.IDataAbstractWorkTask;

/** Runs its tasks in order; a failure stops the rest. */
public class FAFDataMangerSequenceWorkTaskGroup implements IDataAbstractWorkTask {
    private final List<IDataAbstractWorkTask> tasks;

    public FAFDataMangerSequenceWorkTaskGroup(String taskKey, List<IDataAbstractWorkTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void execute() {
        tasks.forEach(IDataAbstractWorkTask::execute);
    }
}
