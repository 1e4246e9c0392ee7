/*
 * Defines a generic data-access contract for entity type T. Every read or write names a mapped SQL
 * statement by its id and passes it one parameter: a map, an example entity, an id or a SQL
 * string. Single-property lookups are built on top of the map form. The two paging calls return a
 * PageResult that holds one page of rows plus the total row count. initialize and setEnableLimit
 * control the paging executor, and initialize has to have run before paged totals can be read.
 */
package com.dravotra.iteach.common.base.dao;

import com.dravotra.iteach.common.base.util.MapBean;
import com.dravotra.iteach.common.base.util.PageResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * T is bounded by Serializable, the same type used for ids in get and removeById. The qname, sqlId
 * and transition_UPDATE parameters all carry a statement id. insert, remove and update take Object
 * rather than T, so a map or any other parameter object the statement accepts can be passed.
 */
public interface BaseDAO<T extends Serializable> {

    /**
     * map分页查询
     * <pre>
     *     map可以包含where条件，orderby排序等
     *     分页相关字段由框架处理
     * </pre>
     * @param sqlId sqlId
     * @param query 动态查询字段
     * @param pageNo 页码
     * @return 分页对象
     */
    PageResult<T> pageQueryByMap(String sqlId, MapBean query, Integer pageNo);
    
    /**
     * 使用实体查询分页对象   
     * @param sqlId   sqlId
     * @param example vo对象
     * @param pageNo  页码
     * @return 分页结果
     */
    PageResult<T> pageQueryByVO(String sqlId, T example,Integer pageNo);

    /**
     * 根据map条件查询
     * @param qname     sqlId
     * @param map       查询条件
     * @return List     查询结果
     */
    List<T> find(String qname, Map<String, Object> map);

    /**
     * 自定义条件查询
     *
     * @param sqlId
     * @param sql
     * @return
     */
    List<T> find(String sqlId, String sql);

    /**
     * 根据实体类属性查询
     *
     * @param qname
     * @param name
     * @param value
     * @return
     */
    List<T> findBy(String qname, String name, Object value);

    /**
     * 模糊查询
     *
     * @param qname
     * @param name
     * @param value
     * @return
     */
    List<T> findByLike(String qname, String name, String value);

    /**
     * 根据实体类唯一属性查询
     *
     * @param qname
     * @param name
     * @param value
     * @return
     */
    T findUniqueBy(String qname, String name, Object value);

    /**
     * get by id
     *
     * @param qname
     * @param id
     * @return
     */
    T get(String qname, Serializable id);

    /**
     * get all
     *
     * @param qname
     * @return
     */
    List<T> getAll(String qname);

    /**
     * 插入记录
     *
     * @param qname
     * @param entity
     */
    void insert(String qname, Object entity);


    /**
     * 根据表的主键判断是否重复，表无主键时返回true
     *
     * @param entity
     * @param tname
     * @param names
     */
    boolean isNotUnique(Object entity, String tname, String names);

    /**
     * 根据Id删除
     *
     * @param qname
     * @param id
     */
    void removeById(String qname, Serializable id);

    /**
     * remove all
     *
     * @param qname
     */
    void removeAll(String qname);

    /**
     * remove
     *
     * @param qname
     * @param obj
     */
    void remove(String qname, Object obj);

    /**
     * 更新记录
     *
     * @param transition_UPDATE
     * @param vo
     */
    void update(String transition_UPDATE, Object vo);

    /**
     * 获取记录数
     * @param qname
     * @param name
     * @param value
     * @return
     */
    int countByProperty(String qname, String name, Object value);

    /**
     * 初始化方法，使LimitSqlExecutor替代默认的SqlExecutor
     * @throws Exception
     */
    public void initialize() throws Exception;

    /**
     * 设置是否开启分页，true：开启，false：不开启
     * @param enableLimit
     */
    public void setEnableLimit(Boolean enableLimit);
}
