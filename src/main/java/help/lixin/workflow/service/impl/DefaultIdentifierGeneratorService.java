package help.lixin.workflow.service.impl;

import com.baomidou.mybatisplus.core.incrementer.DefaultIdentifierGenerator;
import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import help.lixin.workflow.service.IdentifierGeneratorService;

/**
 * 标识符生成器
 *
 */
public class DefaultIdentifierGeneratorService implements IdentifierGeneratorService {
    @Override
    public Number nextId(Object entity) {
        // A new generator is built on every call rather than shared.
        IdentifierGenerator identifierGenerator = new DefaultIdentifierGenerator();
        // The entity argument is ignored; null is always passed.
        Number number = identifierGenerator.nextId(null);
        return number;
    }
}
