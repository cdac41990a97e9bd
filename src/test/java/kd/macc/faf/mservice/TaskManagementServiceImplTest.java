package kd.macc.faf.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.GenericServiceResult;

class TaskManagementServiceImplTest {
    private final TaskManagementServiceImpl service = new TaskManagementServiceImpl();

    private String register(long taskId) {
        return service.registerTask("{\"taskId\":" + taskId + ",\"taskName\":\"fetch\"}").getCode();
    }

    private String status(long taskId) {
        DynamicObject task = service.queryTask("{\"taskIds\":[" + taskId + "]}").getData()[0];
        return task.get("execstatus") + " " + task.get("loginfo") + " " + (task.get("endexectime") != null);
    }

    private static String update(long taskId, String status) {
        return "{\"taskId\":" + taskId + ",\"status\":\"" + status + "\",\"logInfo\":\"log\"}";
    }

    @Test
    void registerTask() {
        assertEquals("200", register(1));
        assertEquals("0 null false", status(1));
        assertEquals("400", register(1));
        assertEquals("400", service.registerTask("{\"taskName\":\"fetch\"}").getCode());
    }

    @Test
    void updateTaskStatus() {
        register(2);
        assertEquals("400", service.updateTaskStatus(update(99, "2")).getCode());
        assertEquals("400", service.updateTaskStatus(update(2, "9")).getCode());
        assertEquals("0 null false", status(2));
        assertEquals("1 log false", status(2, service.updateTaskStatus(update(2, "1"))));
        assertEquals("2 log true", status(2, service.updateTaskStatus(update(2, "2"))));
    }

    private String status(long taskId, GenericServiceResult<String> result) {
        assertEquals(String.valueOf(taskId), result.getData());
        return status(taskId);
    }

    @Test
    void batchUpdateTaskStatusSavesAllOrNothing() {
        register(3);
        register(4);
        String bad = service.batchUpdateTaskStatus("{\"tasks\":[" + update(3, "3") + "," + update(99, "3") + "]}").getCode();
        assertEquals("400", bad);
        assertEquals("0 null false", status(3));
        GenericServiceResult<String> result = service.batchUpdateTaskStatus("{\"tasks\":[" + update(3, "3") + "," + update(4, "1") + "]}");
        assertEquals("[3,4]", result.getData());
        assertEquals("3 log true", status(3));
        assertEquals("1 log false", status(4));
    }

    @Test
    void queryTask() {
        register(5);
        assertEquals(1, service.queryTask("{\"taskIds\":[5,98]}").getData().length);
        assertEquals("400", service.queryTask("{\"taskIds\":[]}").getCode());
        assertThrows(RuntimeException.class, () -> service.queryTask("{taskIds"));
    }

    @Test
    void manualFail() {
        register(6);
        assertTrue(service.manualFail(Arrays.asList(6L, 97L)).getSuccess());
        assertEquals("3 手工标记执行失败 true", status(6));
        assertEquals("400", service.manualFail(Collections.emptyList()).getCode());
    }
}
