/*
 * One runnable step of background work, run alone or inside a group.
 */
package kd.macc.faf.engine.task;

public interface IDataAbstractWorkTask {
    void execute();
}
