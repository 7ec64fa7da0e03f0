package cn.com.velbetia.android.browser.learndrivecar.bean;

/**
 * 学分任务列表的一行：type 0 是顶部提示（tips），type 1 是一个任务
 */
public class CreditTask {
    /**
     * Which other fields matter depends on type. A tips row uses only tips, and a task row uses
     * the task fields, which stay null or 0 on tips rows.
     */
    private int type;//0:提示 1:任务
    private String tips;//顶部提示文字
    private int taskId;
    private String taskName;//任务名称
    private String taskDesc;//任务描述
    private String taskApplogo;//任务图标
    private int taskScore;//奖励学分
    /**
     * current and taskLimit are separate plain ints. Nothing in this class keeps current at or
     * below taskLimit.
     */
    private int current;//已完成次数
    /**
     * taskType is free text, not a code, so checks against it must compare the exact string.
     */
    private String taskType;//一次性任务 / 可重复任务
    /**
     * done is an int flag, not a boolean. Any value other than 1 is not "done".
     */
    private int done;//1:完成了 0:没有完成
    private int taskLimit;//次数上限

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskApplogo() {
        return taskApplogo;
    }

    public void setTaskApplogo(String taskApplogo) {
        this.taskApplogo = taskApplogo;
    }

    public int getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(int taskScore) {
        this.taskScore = taskScore;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }
}
