package help.lixin.workflow;

import help.lixin.workflow.service.IProcessExecuteCompleteCallback;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Test callback, ordered first: fails the completing job of an instance started with the variable
 * "fail", so that its retries run out.
 */
@Component
public class FailOnRequestCallback implements IProcessExecuteCompleteCallback {

    @Override
    public void callback(Map<String, Object> variables) {
        if (variables.containsKey("fail")) {
            throw new IllegalStateException("failure requested");
        }
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
