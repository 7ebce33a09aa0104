package help.lixin.workflow.service.impl;

import com.baomidou.mybatisplus.core.incrementer.DefaultIdentifierGenerator;
import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import help.lixin.workflow.service.IdentifierGeneratorService;

/**
 * 标识符生成器
 *
 */
public class DefaultIdentifierGeneratorService implements IdentifierGeneratorService {
    // One generator is shared, so that ids drawn within the same millisecond differ.
    private static final IdentifierGenerator identifierGenerator = new DefaultIdentifierGenerator();

    @Override
    public Number nextId(Object entity) {
        // The entity argument is ignored; null is always passed.
        return identifierGenerator.nextId(null);
    }
}
