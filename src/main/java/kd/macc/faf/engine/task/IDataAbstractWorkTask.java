package kd.macc.faf.engine.task;

/** A work task that runs. */
public interface IDataAbstractWorkTask {
    void execute();
}
