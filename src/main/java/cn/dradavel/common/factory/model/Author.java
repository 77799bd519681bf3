package cn.dradavel.common.factory.model;

/**
 * @description 作者模型
 */
public interface Author {
    /**
     * 返回用户Id
     *
     * @return 返回用户唯一Id
     */
    String getId();

    /**
     * 返回用户名
     *
     * @return 返回用户名
     */
    String getName();

    /**
     * 用户头像地址
     *
     * @return 用户头像地址
     */
    String getPortrait();

    /**
     * The setters let the id, name and portrait address be changed after creation.
     */
    void setId(String id);

    void setName(String name);

    void setPortrait(String portrait);
}
