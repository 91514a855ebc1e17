package config.rules;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保留关键字
 * 
 */
public interface KeepRules {

    /**
     * 类的白名单列表
     *
     */
    Set<String> getClassNames();

    /**
     * 包名规则
     *
     */
    Set<String> getPackageNames();

    /**
     * 字段保留策略
     * 
     */
    Map<String, List<String>> getFieldMappings();

    /**
     * 方法保留策略
     * 
     */
    Map<String, List<String>> getMethodMappings();

    /**
     * 注解保留策略
     * 
     */
    Map<String, List<String>> getAnnotationMappings();

    /**
     * 注解引用保留策略
     */
    Map<String, List<String>> getAnnotationRefs();

}
