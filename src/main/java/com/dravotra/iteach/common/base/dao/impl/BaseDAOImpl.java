/*
 * Implements the generic DAO on Spring's SqlMapClientTemplate. Most methods forward the statement
 * id and parameter unchanged, while property lookups first wrap the name and value in a HashMap,
 * sometimes with a marker key. At startup, initialize installs the injected LimitSqlExecutor into
 * the iBATIS client by reflection. The paging methods then run a skip/max query through the
 * template and read the total row count back from that same executor.
 */
package com.dravotra.iteach.common.base.dao.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.dravotra.iteach.common.base.dao.BaseDAO;
import com.dravotra.iteach.common.base.util.LimitSqlExecutor;
import com.dravotra.iteach.common.base.util.MapBean;
import com.dravotra.iteach.common.base.util.PageResult;
import com.dravotra.iteach.common.base.util.ReflectUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * @description: DAO抽象父类
 */
@Repository
public abstract class BaseDAOImpl<T extends Serializable> implements BaseDAO<T> {

    /**
     * initialize installs this executor into the iBATIS client, and paging totals are read back
     * from it.
     */
    @Resource
    private LimitSqlExecutor sqlExecutor;

    @Resource
    private SqlMapClientTemplate sqlMapClientTemplate;

    @Override
    public int countByProperty(String qname, String name, Object value) {
        // Assert.hasText throws IllegalArgumentException for a null, empty or whitespace-only
        // property name before any query runs.
        Assert.hasText(name);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(name,value);
        // The marker travels in the same parameter map as the filter, e.g. name "classId" and
        // value 7 give {classId=7, countByProperty=True}.
        map.put("countByProperty", "True");
        // The statement must return an Integer, because a null result cannot be unboxed to int.
        return  (Integer)sqlMapClientTemplate.queryForObject(qname,map);
    }

    /**
     * @param sqlId
     * @param query
     * @param pageNo
     * @return PageResult
     * @description: 获取分页对象的函数，带动态搜索条件的sql
     */
    @Override
    public PageResult<T> pageQueryByMap(String sqlId, MapBean query, Integer pageNo) {
        // PageResult derives the starting row and page size from pageNo, and they become the skip
        // and max arguments of queryForList.
        PageResult<T> page = new PageResult<T>(pageNo);
        List<T> adminList = getSqlMapClientTemplate().queryForList(sqlId, query,page.getBeginNo(),page.getPageSize());
        // The total is not a separate count query but state read from the executor right after the
        // page query, so it depends on initialize having installed that executor.
        page.setTotal(getSqlExecutor().getTotalRowsCount());
        page.setData(adminList);
        return page;
    }

    /**
     * @param sqlId
     * @param example
     * @param pageNo
     * @return PageResult
     * @description: 获取分页对象的函数(动态sql)
     */
    @Override
    public PageResult<T> pageQueryByVO(String sqlId, T example, Integer pageNo)     {
        PageResult<T> page = new PageResult<T>(pageNo);
        List<T> adminList = getSqlMapClientTemplate().queryForList(sqlId, example, page.getBeginNo(),page.getPageSize());
        page.setTotal(getSqlExecutor().getTotalRowsCount());
        page.setData(adminList);
        return page;
    }

    @Override
    public List<T> find(String qname, Map<String, Object> map) {
            return sqlMapClientTemplate.queryForList(qname, map);    
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<T> find(String qname, String sql) {
        // Blank or null sql is rejected the same way as the property names.
        Assert.hasText(sql);
      
        return StringUtils.isEmpty(sql)?sqlMapClientTemplate.queryForList(qname, null):sqlMapClientTemplate.queryForList(qname, sql);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> findBy(String qname, String name, Object value) {
        Assert.hasText(name);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(name,value);
        // Delegates to find(qname, map), so the statement receives a one-entry map such as
        // {status=1}.
        return find(qname,map);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> findByLike(String qname, String name, String value) {
        Assert.hasText(name);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(name,value);
        // The value is passed as given, with no wildcards added here, next to the marker key
        // findLikeBy=True.
        map.put("findLikeBy", "True");
        return sqlMapClientTemplate.queryForList(qname, map);
    }

    @Override
    public T findUniqueBy(String qname, String name, Object value) {
        Assert.hasText(name);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(name,value);
        T entity = null;
        try {
            entity = (T)sqlMapClientTemplate.queryForObject(qname, map);
        }catch (Exception e){
            // Runtime exceptions, including Spring's DataAccessException, are rethrown unchanged,
            // and checked ones are wrapped.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        // A missing row yields null here, unlike get.
        return entity;
    }

    @Override
    public T get(String qname, Serializable id) {
        T entity = (T) sqlMapClientTemplate.queryForObject(qname, id);
        // get never returns null: a missing row becomes ObjectRetrievalFailureException carrying
        // the id.
        if (entity == null) {
            throw new ObjectRetrievalFailureException(BaseDAOImpl.class, id);
        }
        return entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> getAll(String qname) {
        return sqlMapClientTemplate.queryForList(qname, null);
    }

    @Override
    public void insert(String qname, Object entity) {
        sqlMapClientTemplate.insert(qname, entity);
    }

    @Override
    public boolean isNotUnique(Object entity, String tname, String names) {
        Connection con = null;
        // result stays false unless the primary-key lookup finds no row.
        boolean result = false;
        try {
            // Metadata comes from the client's current connection, and tname is matched in that
            // connection's catalog across any schema.
            con = sqlMapClientTemplate.getSqlMapClient().getCurrentConnection();
            DatabaseMetaData md = con.getMetaData();

            ResultSet rs = md.getPrimaryKeys(con.getCatalog(), null, tname);
            String primarykey = "";
            // After next(), getRow is 0 when the table has no primary-key column, which is the
            // true case.
            rs.next();
            if (rs.getRow() > 0) {
                // Column 4 of getPrimaryKeys is COLUMN_NAME.
                primarykey = rs.getString(4);
                names.indexOf(primarykey);
            } else {
                result = true;
            }

        } catch (SQLException e) {
        }
        return result;
    }

    @Override
    public void removeAll(String qname) {
        sqlMapClientTemplate.delete(qname);
    }

    @Override
    public void remove(String qname, Object obj) {
        sqlMapClientTemplate.delete(qname, obj);
    }

    @Override
    public void removeById(String qname, Serializable id) {
        sqlMapClientTemplate.delete(qname, id);
    }


    @Override
    public void update(String qname, Object vo) {
        sqlMapClientTemplate.update(qname, vo);
    }

    @PostConstruct
    @Override
    public void initialize() throws Exception {
        if (sqlExecutor != null) {
            SqlMapClient client = sqlMapClientTemplate.getSqlMapClient();
            // Only an ExtendedSqlMapClient exposes the delegate whose field is replaced, and any
            // other client keeps its default executor.
            if (client instanceof ExtendedSqlMapClient) {
                // The delegate's field named sqlExecutor, of type SqlExecutor, receives the
                // injected executor, so later statements on this client run through it.
                ReflectUtil.setFieldValue(((ExtendedSqlMapClient) client).getDelegate(),
                    "sqlExecutor", SqlExecutor.class, sqlExecutor);
            }
        }
    }
    
    @Override
    public void setEnableLimit(Boolean enableLimit) {
        // The field is typed LimitSqlExecutor, so this check fails only when it is null.
        if (sqlExecutor instanceof LimitSqlExecutor) {
            sqlExecutor.setEnableLimit(enableLimit);
        }
    }

    public LimitSqlExecutor getSqlExecutor() {
        return sqlExecutor;
    }

    /**
     * Setting a new executor after initialize has run does not reinstall it in the client.
     */
    public void setSqlExecutor(LimitSqlExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
    }

    public SqlMapClientTemplate getSqlMapClientTemplate() {
        return sqlMapClientTemplate;
    }

    public void setSqlMapClientTemplate(SqlMapClientTemplate sqlMapClientTemplate) {
        this.sqlMapClientTemplate = sqlMapClientTemplate;
    }
}
