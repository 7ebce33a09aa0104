/*
 * Source of numeric ids; the no-argument form passes a null entity.
 */
package help.lixin.workflow.service;

/**
 * 雪花id生成器
 *
 */
public interface IdentifierGeneratorService {
    default Number nextId() {
        return nextId(null);
    }

    Number nextId(Object entity);
}
