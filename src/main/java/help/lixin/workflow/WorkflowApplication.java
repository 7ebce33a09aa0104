package help.lixin.workflow;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the workflow service; scans all of help.lixin, so the sign-in filter is registered too.
 */
@SpringBootApplication(scanBasePackages = "help.lixin")
@MapperScan("help.lixin.workflow.mapper")
public class WorkflowApplication {

    public static void main(String[] args) {
        SpringApplication.run(WorkflowApplication.class, args);
    }
}
