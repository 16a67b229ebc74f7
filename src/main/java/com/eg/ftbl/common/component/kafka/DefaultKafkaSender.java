/*
 * Turns a business DTO into a JSON string with the injected ObjectMapper and passes it to the
 * injected KafkaTemplate. It can send to a named topic with or without a partition key, or to the
 * template's default topic with a given key.
 */
package com.eg.ftbl.common.component.kafka;

import com.eg.ftbl.common.dto.BaseBusinessDto;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * 向默认kafka集群(spring.kafka.*)发送JSON业务消息, convertAndSendTopic发到默认topic
 */
public class DefaultKafkaSender {

	@Autowired
	private ObjectMapper objectMapper;

	@Autowired
	protected KafkaTemplate<Object, Object> kafkaTemplate;

	public void convertAndSend(String topicName, BaseBusinessDto message) {
		kafkaTemplate.send(topicName, toJson(message));
	}

	public void convertAndSend(String topicName, String partitionKey, BaseBusinessDto message) {
		kafkaTemplate.send(topicName, partitionKey, toJson(message));
	}

	public void convertAndSendTopic(String routingKey, BaseBusinessDto message) {
		// The routingKey becomes the record key, and the topic is whatever default topic the
		// current template carries.
		kafkaTemplate.sendDefault(routingKey, toJson(message));
	}

	private String toJson(BaseBusinessDto message) {
		// valueToTree followed by toString gives compact JSON of the DTO, e.g. {"url":"/a"} for a
		// DTO whose url field holds "/a".
		return objectMapper.valueToTree(message).toString();
	}
}
