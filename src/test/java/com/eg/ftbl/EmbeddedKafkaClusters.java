/*
 * Provides two separate embedded Kafka clusters for tests, each with an orders topic. Each cluster
 * publishes its broker list under the property that the matching sender reads. start must run
 * before any Spring context resolves those properties, and read drains records from one cluster.
 */
package com.eg.ftbl;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * The default Kafka cluster and the IoT bus, embedded
 */
public class EmbeddedKafkaClusters {

	/**
	 * Arguments are one broker, no controlled shutdown, one partition per topic, and the topic
	 * orders; a single partition keeps records in send order.
	 */
	public static final EmbeddedKafkaBroker DEFAULT_BUS = new EmbeddedKafkaBroker(1, false, 1, "orders")
			.brokerListProperty("spring.kafka.bootstrap-servers");

	public static final EmbeddedKafkaBroker IOT_BUS = new EmbeddedKafkaBroker(1, false, 1, "orders")
			.brokerListProperty("common.kafka.iotbus.bootstrap-servers");

	public static void start() {
		// afterPropertiesSet boots the broker and sets its broker-list system property.
		DEFAULT_BUS.afterPropertiesSet();
		IOT_BUS.afterPropertiesSet();
	}

	public static ConsumerRecords<String, String> read(EmbeddedKafkaBroker broker, int count) {
		// Each call creates a fresh consumer with group id read and auto-commit off, and
		// try-with-resources closes it.
		try (var consumer = new KafkaConsumer<>(KafkaTestUtils.consumerProps("read", "false", broker), new StringDeserializer(),
				new StringDeserializer())) {
			broker.consumeFromAllEmbeddedTopics(consumer);
			// Polls for up to 10000 ms to collect count records.
			return KafkaTestUtils.getRecords(consumer, 10000, count);
		}
	}
}
