package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.List;

/**
 * 科目分类（subject.json 的一项）：章节、题型、内容类型、知识点
 */
public class SubjectAssortmentBean {
    /**
     * One subject together with its lists. The lists are null until set. QuestionType items held
     * here have no DAO session, so their active operations throw.
     */
    private long id;
    private String name;
    private int seq;
    private List<Chapter> chapters;
    private List<QuestionType> questionTypes;
    private List<ContentType> contentTypes;
    private List<KnowledgePoint> knowledgePoints;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setQuestionTypes(List<QuestionType> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public void setContentTypes(List<ContentType> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setKnowledgePoints(List<KnowledgePoint> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }
}
