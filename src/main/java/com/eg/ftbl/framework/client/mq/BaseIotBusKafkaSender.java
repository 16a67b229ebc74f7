package com.eg.ftbl.framework.client.mq;

import com.eg.ftbl.common.component.kafka.IotBusKafkaSender;
import com.eg.ftbl.common.dto.BaseBusinessDto;

/**
 * Exposes the inherited send calls to business applications under these names; each method passes
 * its arguments unchanged to IotBusKafkaSender.
 */
public class BaseIotBusKafkaSender extends IotBusKafkaSender {
	/**
	 * 业务应用 使用  mq发消息
	 * 
	 * @param topicName
	 * @param result
	 */
	public void sendMessage(String topicName, BaseBusinessDto result){
		super.convertAndSend(topicName, result);
	}
	
	/**
	 * 业务应用 使用  kafka发消息
	 * 
	 * @param topicName
	 * @param partitionKey
	 * @param result
	 */
	public void sendTopic(String topicName, String partitionKey, BaseBusinessDto result){
		super.convertAndSend(topicName, partitionKey , result);
	}
	
	/**
	 * 业务应用 使用  kafka发消息
	 * 
	 * @param routingKey
	 * @param result
	 */
	public void convertAndSendTopic(String routingKey, BaseBusinessDto result){
		super.convertAndSendTopic(routingKey, result);
	}
	
}
