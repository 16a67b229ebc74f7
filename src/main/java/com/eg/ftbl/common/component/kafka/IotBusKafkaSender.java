/*
 * Reuses the inherited sending methods but, after injection, replaces the template with one built
 * on the same producer factory. The new template's bootstrap.servers is overridden by the IoT bus
 * address, so every message goes to that cluster instead.
 */
package com.eg.ftbl.common.component.kafka;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * 向IoT总线kafka集群(common.kafka.iotbus.bootstrap-servers)发送JSON业务消息
 */
public class IotBusKafkaSender extends DefaultKafkaSender {

	@Value("${common.kafka.iotbus.bootstrap-servers}")
	private String bootstrapServers;

	@PostConstruct
	private void initKafkaTemplate() {
		// Read before the swap because a newly built template has no default topic, and
		// convertAndSendTopic depends on it.
		String defaultTopic = kafkaTemplate.getDefaultTopic();
		kafkaTemplate = new KafkaTemplate<>(kafkaTemplate.getProducerFactory(), Map.of("bootstrap.servers", bootstrapServers));
		kafkaTemplate.setDefaultTopic(defaultTopic);
	}

	@PreDestroy
	private void destroy() {
		// Destroys the template created in initKafkaTemplate.
		kafkaTemplate.destroy();
	}
}
